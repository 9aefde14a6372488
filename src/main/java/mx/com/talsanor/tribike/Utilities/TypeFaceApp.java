/*
 * Builds the app's light and regular Typefaces from asset font files whose paths come from string
 * resources, creating a new Typeface on each call.
 */
package mx.com.talsanor.tribike.Utilities;

import android.content.Context;
import android.graphics.Typeface;

import mx.com.talsanor.tribike.R;

public class TypeFaceApp {
    Context contexto;
    public TypeFaceApp(Context contexto){
        this.contexto = contexto;
    }

    public Typeface typeFaceLight(){
        Typeface typeFace = Typeface.createFromAsset(
                contexto.getAssets(),
                contexto.getString(R.string.path_font_login_et)
        );
        return  typeFace;
    }

    public Typeface typeFaceRegular(){
        Typeface typeFace = Typeface.createFromAsset(
                contexto.getAssets(),
                contexto.getString(R.string.path_font_login_boton)
        );
        return  typeFace;
    }
}

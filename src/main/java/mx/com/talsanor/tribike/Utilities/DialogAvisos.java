/*
 * Alert dialog with a title, a body and up to two buttons, whose clicks go to the host through
 * Acciones. Callers set it up through setters before showing it, and onCreateView reads those
 * fields once to build the view. contexto must be set beforehand, because onCreateView uses it for
 * the fonts, for the button colors below API 23 and, below API 23, as the click listener. From API
 * 23 on, the listener comes from onAttach. onDetach clears it again.
 */
package mx.com.talsanor.tribike.Utilities;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import mx.com.talsanor.tribike.R;

public class DialogAvisos extends DialogFragment {

    /**
     * Set only by setContexto, so it stays null unless the caller sets it, and onCreateView then
     * fails at TypeFaceApp.
     */
    Context contexto;
    String titulo, body, positiveText, negativeText;
    Button positiveButton, negativeButton;
    Acciones acciones;
    /**
     * Both visibility flags start true, so both buttons show unless turned off. Both background
     * flags start false, so the layout's own button background stays unless turned on.
     */
    boolean VisiblepositiveButton = true, VisibleNegativeButton = true, backgroundPositive, backgroundNegative;


    /**
     * The host Activity must implement this. onAttach throws if it does not, and each button calls
     * one of these methods.
     */
    public interface Acciones {

        void positiveOption();

        void negativeOption();

    }

    /**
     * The framework recreates fragments through this no-argument constructor. Nothing set through
     * the setters is saved, so a recreated dialog has null title, body and context.
     */
    public DialogAvisos() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_avisos, container, false);
        TypeFaceApp tfa = new TypeFaceApp(contexto);
        TextView dialogTitle = (TextView) rootView.findViewById(R.id.dialog_title);
        TextView dialogBody = (TextView) rootView.findViewById(R.id.dialog_body);
        positiveButton = (Button) rootView.findViewById(R.id.positive);
        negativeButton = (Button) rootView.findViewById(R.id.negative);
        /*para versiones de Kitkat para menos debe implementar la interface en el activity por la debilidad de los metodos deprecated*/
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the platform never calls onAttach(Context), so the listener is taken
            // from contexto rather than from onAttach.
            // setContexto must get an Activity that implements Acciones, or this cast throws; if
            // contexto is null, a later click hits null.
            acciones = (Acciones) contexto;
        }
        // Defaults load only when neither text was set. If only setPositiveText("OK") was called,
        // negativeText stays null and that button shows empty text.
        if (positiveText == null && negativeText == null) {
            positiveText = getString(R.string.positiveText);
            negativeText = getString(R.string.negativeText);
        }
        // Both setters write straight to the buttons, so they work only after the findViewById
        // calls above.
        setPositiveTextButton();
        setNegativeTextButton();
        // API 23+ tints the button using the two-argument getColor. Older versions set a flat
        // background color read through contexto.
        if (backgroundPositive) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                positiveButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent, null)));
            } else {
                positiveButton.setBackgroundColor(contexto.getResources().getColor(R.color.colorAccent));
            }
        }
        if (backgroundNegative) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                negativeButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent, null)));
            } else {
                negativeButton.setBackgroundColor(contexto.getResources().getColor(R.color.colorAccent));
            }
        }
        dialogTitle.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        dialogBody.setTypeface(tfa.typeFaceRegular());
        positiveButton.setTypeface(tfa.typeFaceRegular());
        negativeButton.setTypeface(tfa.typeFaceRegular());
        setTitleAndBody(dialogTitle, dialogBody);
        positiveButton.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        // Hidden buttons use GONE, so they take no space in the layout.
        if (!VisiblepositiveButton) {
            positiveButton.setVisibility(View.GONE);
        }
        if (!VisibleNegativeButton) {
            negativeButton.setVisibility(View.GONE);
        }
        // Clicks do not dismiss the dialog; the Acciones method in the host must do that if
        // needed.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acciones.positiveOption();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acciones.negativeOption();
            }
        });
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This runs before any content is set, as FEATURE_NO_TITLE requires, so the window bar is
        // removed and only the layout's dialog_title shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        // Runs only on API 23 and later. A host that does not implement Acciones fails here with a
        // RuntimeException.
        if (!(context instanceof Acciones)) {
            throw new RuntimeException(context.toString()
                    + " debe implementar ActivityFragmentLink");
        }
        acciones = (Acciones) context;

        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached dialog no longer points at the host. A click arriving after this
        // would hit null.
        acciones = null;

    }

    public void setContexto(Context contexto) {
        this.contexto = contexto;
    }

    public void setTitle(String titulo) {
        this.titulo = titulo;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Pushes positiveText onto the button that already exists. Calling it before onCreateView hits
     * a null button.
     */
    public void setPositiveTextButton() {

        positiveButton.setText(positiveText);
    }

    public void setNegativeTextButton() {
        negativeButton.setText(negativeText);
    }

    public void setVisiblepositiveButton(boolean visiblepositiveButton) {
        VisiblepositiveButton = visiblepositiveButton;
    }

    public void setVisibleNegativeButton(boolean visibleNegativeButton) {
        VisibleNegativeButton = visibleNegativeButton;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    /**
     * Null title or body shows as empty text.
     */
    public void setTitleAndBody(TextView dialogTitle, TextView dialogBody) {
        dialogTitle.setText(titulo);
        dialogBody.setText(body);
    }

    public void setBackgroundPositive(boolean backgroundPositive) {
        this.backgroundPositive = backgroundPositive;
    }

    public void setBackgroundNegative(boolean backgroundNegative) {
        this.backgroundNegative = backgroundNegative;
    }
}

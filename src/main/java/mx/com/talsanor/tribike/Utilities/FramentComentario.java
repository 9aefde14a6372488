/*
 * newInstance writes the image list, context and comment straight into fields. onCreateView reads
 * them to set the text in the regular typeface and to list the images in a RecyclerView through
 * Imagen_Adapter. The context passed in, not the fragment's own, drives the font and the layout
 * manager.
 */
package mx.com.talsanor.tribike.Utilities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mx.com.talsanor.tribike.Adapters.Imagen_Adapter;
import mx.com.talsanor.tribike.R;

/**
 * One booking-log comment: its text and its images, which Imagen_Adapter loads from the image
 * service.
 */
public class FramentComentario extends Fragment {

    private String[] imagenes;
    private Context contexto;
    private String comentario;

    /**
     * The fields are set on the new instance before it is shown, since onCreateView relies on them
     * being in place.
     */
    public static FramentComentario newInstance(String[] imagenes, Context contexto, String comentario, String evento) {
        FramentComentario fragment = new FramentComentario();
        fragment.imagenes = imagenes;
        fragment.contexto = contexto;
        fragment.comentario = comentario;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comentario, container, false);
        TextView comentarioTV = (TextView) rootView.findViewById(R.id.comentario_tv);
        comentarioTV.setText(comentario);
        comentarioTV.setTypeface(new TypeFaceApp(contexto).typeFaceRegular());

        RecyclerView imagenesRV = (RecyclerView) rootView.findViewById(R.id.imagenes_rv);
        // A LinearLayoutManager is vertical by default, so the images stack one below another.
        imagenesRV.setLayoutManager(new LinearLayoutManager(contexto));
        Imagen_Adapter adapter = new Imagen_Adapter(contexto, imagenes);
        // The listener body is empty, so tapping an image has no effect.
        adapter.setOnItemClickListener(new Imagen_Adapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
            }
        });
        imagenesRV.setAdapter(adapter);
        return rootView;
    }
}

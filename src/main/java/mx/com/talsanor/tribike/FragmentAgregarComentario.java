/*
 * Shows a form for writing a comment and passes every button press to the host activity through
 * OnFragmentInteractionListener. onAttach stores the host as the listener. onCreateView inflates
 * the layout, binds the views through ButterKnife and applies fonts, and the three click handlers
 * then forward to the listener. The image area starts hidden, and what fills it is left to the
 * host, which receives both image layouts when the attach button is pressed.
 */
package mx.com.talsanor.tribike;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

public class FragmentAgregarComentario extends Fragment {

    @BindView(R.id.comentarios)
    EditText comentarios;
    @BindView(R.id.cancelar_coment)
    Button cancelar;
    @BindView(R.id.agregar_coment)
    Button agregar;
    @BindView(R.id.ajuntar_coment)
    Button adjuntar;
    @BindView(R.id.scrollViewimagenes)
    LinearLayout scrollViewimagenes;
    @BindView(R.id.linearImagenes)
    LinearLayout linearImagenes;

    private OnFragmentInteractionListener mListener;

    private static final int REQUEST_CAMERA = 1;

    public FragmentAgregarComentario() {
    }

    public static FragmentAgregarComentario newInstance(String param1, String param2) {
        FragmentAgregarComentario fragment = new FragmentAgregarComentario();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewRoot = inflater.inflate(R.layout.fragment_agregar_comentario, container, false);
        ButterKnife.bind(this, viewRoot);

        TypeFaceApp tfa = new TypeFaceApp(getActivity());
        // Each newly created view starts with the inner image layout hidden, whatever its state
        // was before, until the host changes it.
        linearImagenes.setVisibility(View.GONE);

        // Colocamos el typeFace a los textos requeridos
        comentarios.setTypeface(tfa.typeFaceLight());
        cancelar.setTypeface(tfa.typeFaceRegular());
        agregar.setTypeface(tfa.typeFaceRegular());
        adjuntar.setTypeface(tfa.typeFaceRegular());


        return viewRoot;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement the interface fails at once with a RuntimeException,
        // so the click handlers can call mListener without checking its type.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick(R.id.agregar_coment)
    public void agregarComentario() {
        // Only a completely empty text is rejected; a comment made only of spaces is not equal to
        // "" and is still passed to the host.
        if (!comentarios.getText().toString().equals("")) {
            mListener.onFragmentInteraction(comentarios.getText().toString());
        }
    }

    @OnClick(R.id.cancelar_coment)
    public void cancelar() {
        mListener.cerrarFragment();
    }

    @OnClick(R.id.ajuntar_coment)
    public void adjuntar() {
        mListener.adjuntarImagen(scrollViewimagenes, linearImagenes);
    }

    /**
     * Implemented by the activity that hosts this fragment. Each method matches one of the three
     * buttons, and only onFragmentInteraction carries data, the non-empty comment text.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String comentario);
        void cerrarFragment();
        void adjuntarImagen(LinearLayout scrollView, LinearLayout linear);
    }
}

package mx.com.talsanor.tribike;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

/**
 * Form for the message an admin sends to every booking of the chosen event and store. The host
 * sends it and closes the form through OnFragmentInteractionListener.
 */
public class FragmentEnviarMensaje extends Fragment {

    @BindView(R.id.mensajes)
    EditText comentarios;
    @BindView(R.id.cancelar_mensaje)
    Button cancelar;
    @BindView(R.id.agregar_mensaje)
    Button agregar;

    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_enviar_mensaje, container, false);
        ButterKnife.bind(this, viewRoot);

        TypeFaceApp tfa = new TypeFaceApp(getActivity());
        comentarios.setTypeface(tfa.typeFaceLight());
        cancelar.setTypeface(tfa.typeFaceRegular());
        agregar.setTypeface(tfa.typeFaceRegular());
        return viewRoot;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    @OnClick(R.id.agregar_mensaje)
    public void agregarComentario() {
        // An empty message is not sent, as in FragmentAgregarComentario.
        if (!comentarios.getText().toString().equals("")) {
            mListener.onFragmentInteraction(comentarios.getText().toString());
        }
    }

    @OnClick(R.id.cancelar_mensaje)
    public void cancelar() {
        mListener.cerrarFragment();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String comentario);
        void cerrarFragment();
    }
}

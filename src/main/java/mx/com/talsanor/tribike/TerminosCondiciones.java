/*
 * The view is inflated, bound with ButterKnife, given the regular typeface and pointed at a page
 * bundled in the app's assets. The host activity must implement the listener: onAttach stores it
 * or throws, and onDetach clears it. aceptaTerminos pops the back stack and then notifies, while
 * rechazaTerminos only notifies and leaves the fragment in place.
 */
package mx.com.talsanor.tribike;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

/**
 * Terms and conditions shown before a booking is sent. The host learns through
 * OnFragmentInteractionListener whether they were accepted or rejected.
 */
public class TerminosCondiciones extends Fragment {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.button_aceptar)
    Button aceptarT;
    @BindView(R.id.button_rechazar)
    Button rechazarT;
    @BindView(R.id.title_frag_tc)
    TextView title;

    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_terminos_condiciones, container, false);
        // Binding must come before the typeface calls, which would hit null views otherwise.
        ButterKnife.bind(this, rootView);

        TypeFaceApp tfa = new TypeFaceApp(getActivity());
        title.setTypeface(tfa.typeFaceRegular());
        aceptarT.setTypeface(tfa.typeFaceRegular());
        rechazarT.setTypeface(tfa.typeFaceRegular());
        webView.loadUrl("file:///android_asset/terminos.html");
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host without the interface fails at attach time, before any view is built.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null, so calling either method then throws
        // NullPointerException.
        mListener = null;
    }

    public void aceptaTerminos() {
        // popBackStack is asynchronous, so the fragment is still attached and mListener is still
        // set when the host is told on the next line.
        getFragmentManager().popBackStack();
        mListener.terminosAceptados();
    }

    public void rechazaTerminos() {
        mListener.terminosRechazados();
    }

    public interface OnFragmentInteractionListener {
        void terminosAceptados();
        void terminosRechazados();
    }
}

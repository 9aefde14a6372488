/*
 * Runs a contact screen where the user enters a name, email, phone and subject. Three actions then
 * open an email composer, a phone call or a web page, each using the contact details shown in
 * fixed labels. ButterKnife binds the views in onCreateView, a generated binder wires the click
 * methods, and onDestroyView releases both. Sending email first passes validarInformacion, which
 * checks fields in a fixed order and shows a toast for the first failure. A call may first go
 * through a runtime permission request whose answer re-enters hacerLlamada, and the host activity
 * must implement OnFragmentInteractionListener so it can be told to refresh on detach.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentContactModule#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentContactModule extends Fragment {

    /**
     * Set in onAttach from the host context and cleared in onDetach; onAttach throws if the host
     * does not implement the interface, so the field is never null while attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Returned by ButterKnife.bind; unbinding nulls the view fields, so they are usable only
     * between onCreateView and onDestroyView.
     */
    private Unbinder unbinder;

    @BindView(R.id.name_cm_tv)
    TextView nombreTV;
    @BindView(R.id.name_cm)
    EditText nombre;

    @BindView(R.id.correo_cm_tv)
    TextView correoTV;
    @BindView(R.id.correo_cm)
    EditText correo;

    @BindView(R.id.telefono_cm_tv)
    TextView telefonoTV;
    @BindView(R.id.telefono_cm)
    EditText telefono;

    @BindView(R.id.asunto_cm_tv)
    TextView asuntoTV;
    @BindView(R.id.asunto_cm)
    EditText asunto;

    /**
     * These labels hold the business's email, phone and site, and their text, not the user's
     * input, is the target of the three actions.
     */
    @BindView(R.id.email_tbt)
    TextView correoTBT;
    @BindView(R.id.telefono_tbt)
    TextView telefonoTBT;
    @BindView(R.id.url_tbt)
    TextView urlTBT;

    public FragmentContactModule() {
        // Required empty public constructor
    }

    public static FragmentContactModule newInstance() {
        FragmentContactModule fragment = new FragmentContactModule();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_contact_module, container, false);
        // Must run before setTypeFace, which dereferences every bound field.
        unbinder = ButterKnife.bind(this, rootView);

        TypeFaceApp tfa = new TypeFaceApp(getActivity());
        setTypeFace(tfa);

        return rootView;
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

    /**
     * Does nothing when validation fails, because the failing check has already shown its own
     * toast. The body carries the typed name, email and phone on separate lines.
     */
    @OnClick(R.id.email_button)
    public void enviarCorreo(){
        if(validarInformacion()) {
            Intent intentSend = new Intent(android.content.Intent.ACTION_SEND);
            intentSend.setType("text/plain");
            // The recipient is the address shown in the correoTBT label, not the one typed into
            // correo. EXTRA_EMAIL expects an array of addresses. The subject and the text carry
            // what the user typed.
            intentSend.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{correoTBT.getText().toString()});
            intentSend.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject)
                    + ": " + asunto.getText().toString());
            intentSend.putExtra(android.content.Intent.EXTRA_TEXT, nombre.getText().toString() + "\n"
                    + correo.getText().toString() + "\n" + telefono.getText().toString());
            startActivity(intentSend);
        }
    }

    /**
     * When permission is missing, no call is placed on this pass. From API 23 a request is made,
     * and onRequestPermissionsResult calls this method again once it is granted, so the second
     * pass reaches startActivity.
     */
    @OnClick(R.id.phone_button)
    public void hacerLlamada(){
        Intent intent = new Intent(Intent.ACTION_CALL);
        // A label text such as 5551234 becomes the URI tel:5551234.
        intent.setData(Uri.parse("tel:" + telefonoTBT.getText().toString()));

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                 requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PERMISSIONS);
             }
        } else{
            startActivity(intent);
        }


    }

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from any other.
     */
    private final int REQUEST_CODE_CALL_PERMISSIONS = 1;

    @OnClick(R.id.url_tbt)
    public void visitarSitio(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://" + urlTBT.getText().toString()));
        startActivity(intent);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_CALL_PERMISSIONS) {
            // An interrupted request delivers an empty grantResults array, so the length is
            // checked before reading index 0. A denial simply leaves the call unplaced.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hacerLlamada();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches the click listeners; the binder throws if this
        // runs twice.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Notifies the host before the reference is dropped.
        mListener.actualizaUI();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        void actualizaUI();

    }

    /**
     * Applies the same regular typeface to all eleven bound text views, labels and inputs alike.
     */
    private void setTypeFace(TypeFaceApp tfa){
        nombreTV.setTypeface(tfa.typeFaceRegular());
        nombre.setTypeface(tfa.typeFaceRegular());

        correoTV.setTypeface(tfa.typeFaceRegular());
        correo.setTypeface(tfa.typeFaceRegular());

        telefonoTV.setTypeface(tfa.typeFaceRegular());
        telefono.setTypeface(tfa.typeFaceRegular());

        asuntoTV.setTypeface(tfa.typeFaceRegular());
        asunto.setTypeface(tfa.typeFaceRegular());

        correoTBT.setTypeface(tfa.typeFaceRegular());
        telefonoTBT.setTypeface(tfa.typeFaceRegular());
        urlTBT.setTypeface(tfa.typeFaceRegular());
    }

    /**
     * Checks run in the order name, email, phone, subject and stop at the first failure, so at
     * most one toast appears per attempt. Short-circuit evaluation means a bad email skips the
     * phone check. Example: valid name, email and phone with an empty subject reaches the last
     * branch, shows "Debe llenar el asunto" and returns false.
     */
    private boolean validarInformacion(){
        boolean res=false;

        if( nombre.getText().toString() == null || nombre.getText().toString().isEmpty() ) {
            Toast.makeText(getActivity(),"Debe llenar el nombre", Toast.LENGTH_SHORT).show();
        } else if (!validarEmail(correo.getText().toString()) || !validarTelefono(telefono.getText().toString())){
            // The validators already showed their own message
        } else if(asunto.getText().toString() == null || asunto.getText().toString().isEmpty()){
            Toast.makeText(getActivity(),"Debe llenar el asunto", Toast.LENGTH_SHORT).show();
        } else{
            res=true;
        }

        return  res;
    }

    /**
     * Returns true only when Patterns.EMAIL_ADDRESS matches the whole string. An empty string does
     * not match, so it gets the incorrect-format message rather than the empty one.
     */
    private boolean validarEmail(String email){
        boolean res = true;
        if(email != null) {
            System.out.println("email " + email);
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                res = false;
                Toast.makeText(getActivity(), getString(R.string.email_incorrecto), Toast.LENGTH_LONG).show();
            }
        } else{
            res=false;
            Toast.makeText(getActivity(), getString(R.string.email_booking_empty), Toast.LENGTH_LONG).show();
        }
        return res;
    }

    /**
     * Follows the same shape as validarEmail but uses Patterns.PHONE; the null branch guards only
     * the parameter.
     */
    private boolean validarTelefono(String telefono){
        boolean res = true;
        if(telefono != null){
            if(!Patterns.PHONE.matcher(telefono).matches()){
                Toast.makeText(getActivity(), "Formato de telefono invalido", Toast.LENGTH_LONG).show();
                res = false;
            }
        } else{
            Toast.makeText(getActivity(), "No se puede dejar vacío ningun campo", Toast.LENGTH_LONG).show();
            res = false;
        }
        return  res;
    }

}

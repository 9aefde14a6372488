/*
 * Uploads one image for a booking on a background thread. run compresses bm to JPEG, wraps it as a
 * multipart part, calls uploadImage with codigo, bookingId and numImagen, and then blocks on a
 * latch until one Retrofit callback fires. Each callback closes the shared progress dialog,
 * records a message in error on failure and shows a Toast. The caller reads getError afterwards,
 * where an empty string means success.
 */
package mx.com.talsanor.tribike.Utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import mx.com.talsanor.tribike.Retrofit.Log;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Thread that compresses a bitmap to JPEG and uploads it. Retrofit queues the request itself, and
 * run waits for its answer, so getError is settled when the thread ends. The thread must not be
 * joined on the main thread, where the answer is delivered.
 */
public class ImagenEnviar extends Thread {

    private int codigo;
    private int numImagen;
    private int bookingId;
    private Bitmap bm;
    private MyApiEndpointInterface apiService;
    /**
     * Empty means no failure. Otherwise it holds the server message, a fixed Spanish message, or
     * "Error: " plus the failure text.
     */
    private String error = "";
    private Context context;
    /**
     * May be null, which dismissProgressDialog allows.
     */
    private ProgressDialog pDialog;

    public ImagenEnviar(int codigo, int numImagen, int bookingId, Bitmap bm, MyApiEndpointInterface apiService, Context context, ProgressDialog pDialog) {
        this.codigo = codigo;
        this.numImagen = numImagen;
        this.bookingId = bookingId;
        this.bm = bm;
        this.apiService = apiService;
        this.context = context;
        this.pDialog = pDialog;

    }

    @Override
    public void run() {
        /*reinicio error*/
        error = "";

        try {
            // Used only so the part's file name is "imagen" followed by the current time in
            // milliseconds.
            Date d = new Date();

            ByteArrayOutputStream ba = new ByteArrayOutputStream();
            // Quality 60 on the 0–100 JPEG scale trades size for detail.
            bm.compress(Bitmap.CompressFormat.JPEG, 60, ba);
            byte[] b = ba.toByteArray();
            System.out.println("array " + b.length);
            RequestBody fbody = RequestBody.create(MediaType.parse("image/jpeg"), b);
            // The bytes go under the form field name "stream".
            MultipartBody.Part body = MultipartBody.Part.createFormData("stream", "imagen" + d.getTime(), fbody);

            System.out.println("enviado al servidor " + bookingId);
            Call<Log> call = apiService.uploadImage(codigo, bookingId, numImagen, body);

            // A count of one means the await below returns after whichever single callback fires.
            final CountDownLatch respuesta = new CountDownLatch(1);
            call.enqueue(new Callback<Log>() {
                @Override
                public void onResponse(Call<Log> call, Response<Log> response) {

                    // Dismissing comes first so the dialog closes on every outcome.
                    dismissProgressDialog();


                    // Retrofit gives a null body when the response is not successful or has no
                    // content, so that case gets the generic message.
                    if (response.body() != null) {
                        // When getIsError is false, error stays empty, which the caller reads as
                        // success.
                        if (!response.body().getIsError()) {
                            System.out.println("exito " + response.body().getMessage());

                        } else {
                            error = response.body().getMessage();
                            System.out.println("error " + response.body().getMessage());
                            Toast.makeText(context, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        System.out.println("error de informacion");
                        error = "Existió un error al actualizar la información";
                        Toast.makeText(context, "Existió un error al actualizar la información", Toast.LENGTH_SHORT).show();

                    }
                    // Counting down only after error is set means the waiting thread sees the
                    // final value.
                    respuesta.countDown();

                }

                @Override
                public void onFailure(Call<Log> call, Throwable t) {
                    dismissProgressDialog();
                    // Network or conversion failures arrive here instead of onResponse.
                    error = "Error: " + t.getMessage();
                    Toast.makeText(context, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    respuesta.countDown();
                }


            });
            // Blocks this worker thread only. Retrofit runs the callbacks on the main thread, so
            // the toasts and dismiss work there.
            respuesta.await();
        } catch (Exception ce) {


        }
    }

    public String getError() {
        return error;
    }

    /**
     * Any value set here is replaced by the empty string when run starts.
     */
    public void setError(String error) {
        this.error = error;
    }
    private void dismissProgressDialog() {
        // The isShowing check makes a repeat dismiss a no-op.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

}

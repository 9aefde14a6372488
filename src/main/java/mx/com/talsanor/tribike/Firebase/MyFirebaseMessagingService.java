/*
 * Each incoming Firebase Cloud Messaging message becomes a system notification that opens
 * MainEventsActivity. onMessageReceived reads the userID, event, store, message and bookingID keys
 * from the data payload and passes them to showNotification. That method puts every value except
 * message into intent extras and shows message as the notification text. Any key absent from the
 * payload arrives as null.
 */
package mx.com.talsanor.tribike.Firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import mx.com.talsanor.tribike.MainEventsActivity;
import mx.com.talsanor.tribike.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        //Obtenemos el JSONObject

        Map<String, String> dataMessage = remoteMessage.getData();

        //Obtenemos los datos del JSONObject
        String userID = dataMessage.get("userID");
        String event = dataMessage.get("event");
        String store = dataMessage.get("store");
        String message = dataMessage.get("message");
        String bookingID = dataMessage.get("bookingID");

        System.out.println("datos " + dataMessage);
        //Los mensajes solo de datos no traen notificacion
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages carry no notification block; when one is present, its title and body
        // are only printed, never shown.
        if (notification != null) {
            System.out.println("titulo " + notification.getTitle());
            System.out.println("titulo " + notification.getBody());
        }


        // The notification is built from the data payload alone, whether or not a notification
        // block came with the message.
        showNotification(message, userID, event, store, bookingID);
    }

    private void showNotification(String message, String userID, String event, String store, String bookingID) {

        Intent i = new Intent(this, MainEventsActivity.class);
        // If MainEventsActivity is already in the task, the activities above it are closed when
        // the notification is tapped.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //Aagamos las extras a la notificacion
        i.putExtra("userID", userID);
        i.putExtra("event", event);
        i.putExtra("store", store);
        i.putExtra("bookingID", bookingID);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so a tap always opens with the latest message's values.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setContentTitle("TBT")
                .setContentText(message)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // API 21 and above get the lgtbt icon plus an accent color; older versions use the app
        // icon drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.lgtbt);
            notificationBuilder.setColor(getResources().getColor(R.color.default_text_color_holo_dark_disabled));
        }else{
            notificationBuilder.setSmallIcon(R.drawable.ic_icon_app_tribike_1024);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0, notificationBuilder.build());
    }
}

/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is sent to the server through
 * UserApi, and the user the server returns is saved only when the response reports success. A
 * message that has both a notification payload and a url data entry is shown as a system
 * notification that opens MainActivity. Registration runs on new Rx threads, so neither callback
 * waits for the network.
 */
package take.miya.keyaki.gcm;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import retrofit.RestAdapter;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import take.miya.keyaki.App;
import take.miya.keyaki.MainActivity;
import take.miya.keyaki.R;
import take.miya.keyaki.model.User;
import take.miya.keyaki.model.UserApi;
import take.miya.keyaki.model.UserEntity;

public class GCMListenerService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        registerGCMToken(token);
    }

    /**
     * Returns at once when the stored user already holds this token, so an unchanged token sends
     * no request. Otherwise the token is set on the user, wrapped in a UserEntity and posted. The
     * filter drops any response whose result is not success, so onNext, and with it the save, runs
     * only for successful replies. Network or parsing errors only print a stack trace.
     */
    private void registerGCMToken (String token) {
        RestAdapter restAdapter = ((App)getApplication()).getRestAdapter();
        CompositeSubscription subscriptions = new CompositeSubscription();

        User user = User.find(getApplicationContext());
        if (user.isSameToken(token)) {
            return;
        }
        user.changeToken(token);

        UserEntity userEntity = new UserEntity(user);

        subscriptions.add(
                restAdapter.create(UserApi.class)
                        .add(userEntity)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.newThread())
                        .filter(new Func1<UserEntity, Boolean>() {
                            @Override
                            public Boolean call(UserEntity userEntity) {
                                return userEntity.isSuccess();
                            }
                        })
                        .subscribe(new Subscriber<UserEntity>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(UserEntity userEntity) {
                                // Saves the user from the server response, not the local copy
                                // changed above.
                                User user = userEntity.getUser();
                                user.save(getApplicationContext());
                            }
                        })
        );
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Messages without a notification payload or without a url data entry are ignored.
        if (message.getNotification() != null && message.getData().containsKey("url")) {
            Intent intent = new Intent(this, MainActivity.class);
            // The notification's click action becomes the intent action, and the url travels as an
            // extra.
            intent.setAction(message.getNotification().getClickAction());
            intent.putExtra("url", message.getData().get("url"));
            // CLEAR_TASK, which needs NEW_TASK alongside it, starts MainActivity in a fresh task
            // that replaces any existing one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent made this
            // way. Tapping an older notification then no longer opens its url; only the newest one
            // does.
            PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setContentIntent(activity);
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.mipmap.notification);
            builder.setContentTitle(message.getNotification().getTitle());
            builder.setContentText(message.getNotification().getBody());
            builder.setWhen(System.currentTimeMillis());

            // 通知の表示
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
            Random random = new Random();
            // A random id gives each message its own notification instead of replacing the
            // previous one.
            notificationManagerCompat.notify(random.nextInt(), builder.build());
        }
    }
}

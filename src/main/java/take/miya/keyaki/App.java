/*
 * Application object that holds process-wide shared objects: a lazily built Gson, a Retrofit
 * RestAdapter that uses that Gson, an Otto Bus, and two list filter flags. ActiveAndroid is
 * started in onCreate and disposed in onTerminate together with the subscriptions. The base
 * screens read these through the getters, so they share one instance of each.
 */
package take.miya.keyaki;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.squareup.otto.Bus;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import rx.subscriptions.CompositeSubscription;

public class App extends Application {

    CompositeSubscription mSubscriptions;

    RestAdapter mRestAdapter;
    Gson mGson;

    Bus mBus;

    /**
     * Read by BlogFragment.refresh as filters for the post query. Both start false and are kept
     * only in memory, so they go back to false when the process restarts.
     */
    boolean hiddenRead = false;
    boolean favorite = false;

    @Override
    public void onCreate() {
        super.onCreate();

        ActiveAndroid.initialize(this);

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void onTerminate() {
        mSubscriptions.unsubscribe();

        ActiveAndroid.dispose();
        super.onTerminate();
    }

    public void setHiddenRead(boolean set) {
        hiddenRead = set;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean getHiddenRead(){
        return hiddenRead;
    }

    public boolean getFavorite(){
        return favorite;
    }


    public Gson getGson() {
        // Built on the first call and then cached, and getRestAdapter reuses it. The Java field
        // lastUpdated maps to the JSON key last_updated, and only fields marked @Expose are read
        // or written.
        if (mGson == null) {
            mGson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            // Expects the date, a T, the time to the second and a numeric zone
                            // such as +0900. A new formatter is made per call, so no
                            // SimpleDateFormat state is shared between parses.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                            format.setTimeZone(TimeZone.getDefault());

                            String dateStr = json.getAsString();
                            Date date = null;
                            try {
                                date = format.parse(dateStr);
                            } catch (ParseException e) {
                                // Text that does not fit the pattern prints a trace and yields
                                // null, so only this field is lost, not the whole response.
                                e.printStackTrace();
                            }
                            return date;
                        }
                    })
                    .registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
                        @Override
                        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                            // Seconds are always written as 00, so 12:34:56 is sent as 12:34:00.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:00Z");
                            return new JsonPrimitive(format.format(src));
                        }
                    })
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return mGson;
    }

    public RestAdapter getRestAdapter() {
        if (mRestAdapter == null) {
            mRestAdapter = new RestAdapter.Builder()
                    .setEndpoint(getResources().getString(R.string.endpoint))
                    .setConverter(new GsonConverter(getGson()))
                    .build();
        }
        return mRestAdapter;
    }

    public Bus getBus() {
        if (mBus == null) {
            mBus = new Bus();
        }
        return mBus;
    }
}

/*
 * Retrofit endpoints that post a UserEntity as the body and emit the reply UserEntity as an RxJava
 * Observable.
 */
package take.miya.keyaki.model;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface UserApi {
    @POST("/users/add")
    Observable<UserEntity> add(@Body UserEntity userEntity);

    @POST("/users/edit")
    Observable<UserEntity> edit(@Body UserEntity userEntity);
}

/*
 * Runs OTP activation. activate() builds an OtpIdentity from the phone and code, then wraps it in
 * a stream whose mapping step calls fetchActivation. It binds that step to the injected scheduler,
 * moves delivery to the main thread and subscribes the three callback adapters. fetchActivation
 * makes the blocking Retrofit call through AccountManager.createSsoApi. It turns every non-200
 * reply or failure into a runtime exception that carries a localized message from the app
 * resources.
 */
package app.core;

import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.OtpActivity;
import retrofit2.Response;
import rx.Scheduler;
import com.google.gson.Gson;

public final class OtpService {
    private final OnTalk app;
    private final AccountManager api;
    private final Scheduler scheduler;

    public OtpService(OnTalk app, AccountManager api, Scheduler scheduler) {
        this.app = app;
        this.api = api;
        this.scheduler = scheduler;
    }

    /**
     * функция авторитизации
     */
    public final void activate(String phone, String identity, OtpActivity.OtpCallback callback) {
        // otpId carries the phone number and otpIdentity carries the code the user entered; this
        // object is the whole request body.
        OtpIdentity verification = new OtpIdentity();
        verification.otpId = phone;
        verification.otpIdentity = identity;

        // activation
        Callable act = new ActivationCall(verification);
        // Nothing runs while the chain is built: ActivationCall supplies the request, and
        // ActivationMapper calls fetchActivation on it only after subscribe().
        Observable responseStream = Observable.wrap(new CallableFlow(act));
        Function map = new ActivationMapper(this, phone);
        Observable storeStream = Observable.wrap(new ObservableMap(responseStream, map));

        Observable singleThreadedStream;
        // A ScalarObservable takes the scheduleOn shortcut and any other stream gets an
        // ObservableObserveOn stage. In both cases the stage is bound to the scheduler injected
        // through the constructor.
        if (storeStream instanceof ScalarObservable) {
            singleThreadedStream = ((ScalarObservable) storeStream).scheduleOn(scheduler);
        } else {
            singleThreadedStream = Observable.wrap(new ObservableObserveOn(storeStream, scheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();

        // результат доставляется в главном потоке
        int bufferSize = BufferConfig.BUFFER_SIZE;
        Observable observable;
        // The same scalar/non-scalar split as above, this time targeting the main-thread
        // scheduler. bufferSize is used only by the lifted ObserveOnOperator.
        if (singleThreadedStream instanceof ScalarObservable) {
            observable = ((ScalarObservable) singleThreadedStream).scheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observable = Observable.wrap(new LiftedSource(singleThreadedStream.source, operator));
        }

        // start the stream
        observable.subscribe(
                new ActivationSuccessHandler(phone, callback),
                new ActivationErrorHandler(phone, callback),
                new ActivationCompleteHandler(phone, callback)
        );
    }

    /**
     * Синхронно выполняет запрос активации; при ошибке бросает исключение
     * с текстом для пользователя.
     */
    final OtpInfo fetchActivation(OtpIdentity request) {
        // Every outcome other than a 200 ends in an exception. HTTP errors become
        // IllegalArgumentException with a specific or generic localized message. Anything else
        // (I/O failure, a malformed error body, a null parse result) becomes IllegalStateException
        // with the generic message.
        try {
            Response<OtpInfo> res = api
                    .createSsoApi(OtpApi.class)
                    .activate(request)
                    .execute();

            // The status is taken from the raw OkHttp response. 200 returns the parsed body. 400
            // and 403 map to fixed messages, and every other status falls back to the generic
            // message (resource 2131362521).
            switch (res.raw().code()) {
                case 200:
                    return res.body();
                case 400:
                    throw new IllegalArgumentException(app.getString(2131362515));
                case 403:
                    throw new IllegalArgumentException(app.getString(2131362521));
                case 422:
                    // For 422 the error body is parsed with Gson into BaseModel. error.code values
                    // 1 to 5 select resources 2131362516 to 2131362520 in order; for example, code
                    // 3 gives 2131362518. Any other code, an empty body or no body gives the
                    // generic message.
                    if (res.errorBody() != null) {
                        String content = res.errorBody().string();

                        if (!TextUtils.isEmpty(content)) {
                            Gson parser = new Gson();
                            BaseModel json  = parser.fromJson(content, BaseModel.class);

                            if (json.error.code == 1)
                                throw new IllegalArgumentException(app.getString(2131362516));
                            else if (json.error.code == 2)
                                throw new IllegalArgumentException(app.getString(2131362517));
                            else if (json.error.code == 3)
                                throw new IllegalArgumentException(app.getString(2131362518));
                            else if (json.error.code == 4)
                                throw new IllegalArgumentException(app.getString(2131362519));
                            else if (json.error.code == 5)
                                throw new IllegalArgumentException(app.getString(2131362520));
                            else
                                throw new IllegalArgumentException(app.getString(2131362521));
                        }
                    }

                    throw new IllegalArgumentException(app.getString(2131362521));
                default:
                    throw new IllegalArgumentException(app.getString(2131362521));
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(app.getString(2131362521));
        }
    }
}

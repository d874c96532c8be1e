/*
 * Builds Retrofit service proxies whose HTTP client adds an API key, the device user agent and,
 * when the session has one, the Authorization token to every request. Responses are converted with
 * Gson, and each call builds its own OkHttpClient.
 */
package in.sydetia.api;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

import in.sydetia.SessionManager;

import java.io.IOException;

public class ApiClient {
    private static Retrofit.Builder createRetrofitBuilder(String baseUrl) {
        // A slash is appended because Retrofit requires the base URL to end with one, so apiUrl is
        // expected without it.
        return new Retrofit.Builder().baseUrl(baseUrl + "/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
    }

    private static final String userAgent = System.getProperty("http.agent");

    public static <S> S createService (Class<S> serviceClass, final SessionManager session, String apiUrl, final String apiKey) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder requestBuilder = originalRequest.newBuilder().header("X-API-KEY", apiKey)
                        .header("User-Agent", userAgent);
                // The token is read on every request, so a token saved after the service was
                // created is still sent.
                String token = session.getToken();
                if (token != null) {
                    requestBuilder.header("Authorization", token);
                }
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = clientBuilder.build();
        Retrofit.Builder builder = createRetrofitBuilder(apiUrl).client(client);
        Retrofit retrofit = builder.build();
        return retrofit.create(serviceClass);
    }
}

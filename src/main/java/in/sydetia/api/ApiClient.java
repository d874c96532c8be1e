package in.sydetia.api;

import d.ab;
import d.t;
import d.w;
import d.z;

import f.m;

import in.sydetia.SessionManager;

import java.io.IOException;

/**
 * Every request from these services carries the API key and the device user agent, plus the
 * session token when one is set.
 */
public class ApiClient {
    private static m.a_2 createRetrofitBuilder(String baseUrl) {
        // Without the trailing "/", relative paths would replace the base URL's last segment
        // instead of extending it.
        return new m.a_2().a(baseUrl + "/")
                .a(f.a.a.a_2.a());
    }

    private static final String userAgent = System.getProperty("http.agent");
    private static w.a_2 clientBuilder = new w.a_2();

    public static <S> S createService (Class<S> serviceClass, final SessionManager session, String apiUrl, final String apiKey) {
        clientBuilder.a(new t() {
            @Override
            public ab a(t.a_2 chain) throws IOException {
                z originalRequest = chain.a();
                z.a_2 requestBuilder = originalRequest.e().b("X-API-KEY", apiKey)
                        .b("User-Agent", userAgent);
                // The token is read per request, so one saved from a later response applies to the
                // next calls without rebuilding.
                String token = session.getToken();
                if (token != null) {
                    requestBuilder.b("Authorization", token);
                }
                z request = requestBuilder.a();
                return chain.a(request);
            }
        });
        w client = clientBuilder.a();
        m.a_2 builder = createRetrofitBuilder(apiUrl).a(client);
        m retrofit = builder.a();
        return retrofit.a(serviceClass);
    }
}

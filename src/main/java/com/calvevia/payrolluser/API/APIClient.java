/*
 * Builds Retrofit instances that parse JSON with Gson and run callbacks on Android's main thread.
 * The three client getters are interchangeable: each calls build(), so every call returns a new
 * instance aimed at the same base address.
 */
package com.calvevia.payrolluser.API;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit clients of the payroll server; the base URL comes from the system property "payroll.baseUrl". */
public class APIClient {

    public static Retrofit getClient() {
        return build();
    }

    public static Retrofit getClientPayroll() {
        return build();
    }

    public static Retrofit getOtherClient() {
        return build();
    }

    public static String getHost() {
        String url = baseUrl();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String baseUrl() {
        return System.getProperty("payroll.baseUrl", "http://127.0.0.1:8089/");
    }

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so a property like ".../api"
     * fails here.
     */
    private static Retrofit build() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting through the main looper lets Callback code update views
                        // directly.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }
}

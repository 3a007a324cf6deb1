/*
 * Supplies the objects that live as long as the application: the Context given to the constructor,
 * the thread executors, the REST mapper, the Retrofit ManpowerService and the repository
 * instances. Every provide method is @Singleton, so within a @Singleton component each one runs at
 * most once and its result is shared. manpowerService takes a ConfigurationManager from the graph
 * because the API base URL is read from its configuration when the service is built.
 */
package com.tormeria.interimaires.app.di;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.tormeria.interimaires.app.configuration.ConfigurationManager;
import com.tormeria.interimaires.app.core.executor.PostExecutionThread;
import com.tormeria.interimaires.app.core.executor.ThreadExecutor;
import com.tormeria.interimaires.app.core.repository.UserRepository;
import com.tormeria.interimaires.app.data.net.RestMapper;
import com.tormeria.interimaires.app.data.net.retrofit.ManpowerService;
import com.tormeria.interimaires.app.executor.JobExecutor;
import com.tormeria.interimaires.app.executor.UiThread;
import com.tormeria.interimaires.app.repository.ManpowerRepository;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Dagger module that provides objects which will live during the application lifecycle.
 */
@Module
public class ApplicationModule {
    private final Context applicationContext;

    public ApplicationModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Provides @Singleton Context applicationContext() {
        return this.applicationContext;
    }

    @Provides @Singleton public ThreadExecutor threadExecutor() {
        return new JobExecutor();
    }

    @Provides @Singleton public PostExecutionThread postExecutionThread() {
        return new UiThread();
    }

    @Provides @Singleton
    RestMapper restMapper() {
        return new RestMapper();
    }

    @Provides @Singleton
    ManpowerService manpowerService(ConfigurationManager configurationManager) {
        // convertir en JSON
        ObjectMapper om = new ObjectMapper();
        // on ignore les erreurs !
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // JodaModule lets Jackson read and write Joda-Time types.
        om.registerModule(new JodaModule());
        // permet de prendre les variables directement sans passer par les méthodes getter / setter
        om.setVisibility(om.getSerializationConfig().getDefaultVisibilityChecker().withFieldVisibility(JsonAutoDetect.Visibility.ANY));

        // 1- Adapter avec un OkHttpClient pour le logging des appels http
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the request and response lines, the headers and the full bodies of every
        // call made through this client.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        //3-Construction d'un client http avec l'intercepteur de logging
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();

        //2- Construction du rest adapter pour la conversion
        Retrofit.Builder restAdapter = new Retrofit.Builder();
        restAdapter.addConverterFactory(JacksonConverterFactory.create(om));
        // Retrofit's baseUrl throws IllegalArgumentException when the URL cannot be parsed or its
        // path does not end with "/", so the configured value must meet both rules. The URL is
        // read only when the singleton service is built, so later configuration changes do not
        // reach it.
        restAdapter.baseUrl(configurationManager.getConfiguration().getWebservicesURL()); //Nom de domaine de l'api
        restAdapter.client(httpClient);

        // retourner le service
        Retrofit retrofit = restAdapter.build();
        return retrofit.create(ManpowerService.class);
    }

    @Provides @Singleton
    UserRepository userRepository() {
        // Both this method and manpowerRepository return
        // ManpowerRepository.Companion.getInstance(), so requests for UserRepository are served by
        // a ManpowerRepository.
        return ManpowerRepository.Companion.getInstance();
    }

    @Provides @Singleton
    ManpowerRepository manpowerRepository() {
        return ManpowerRepository.Companion.getInstance();
    }

}

/*
 * Declares a Retrofit call that fetches job entries, sending the caller's keywords as the term
 * query parameter of a GET to jobSearch.
 */
package com.tormeria.interimaires.app.data.net.retrofit;

import com.tormeria.interimaires.app.data.net.retrofit.model.RestJob;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JobsService {

	@GET("jobSearch")
	Call<List<RestJob>> getJobs(
			@Query("term") String keywords
	);
}

/*
 * Declares Retrofit suspend endpoints that return the raw HTTP response, so callers must check
 * success and body themselves.
 */
package uk.co.peldaria.talkinganimals.singingpet.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import uk.co.peldaria.talkinganimals.singingpet.model.ImageModelNewItem
import uk.co.peldaria.talkinganimals.singingpet.model.MusicModel

interface NetworkApi {
    /**
     * Sends category as a query parameter.
     */
    @GET("v1/animals")
    suspend fun getImages(
        @Query("category") category: String
    ): Response<List<ImageModelNewItem>>

    @GET("v1/music")
    suspend fun getMusicLibrary(): Response<List<MusicModel>>
}

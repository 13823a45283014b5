package io.selrivan.core.base

import com.google.gson.Gson
import io.selrivan.core.network.Envelope
import io.selrivan.core.network.ResponseState
import io.selrivan.core.network.connectivity.Connectivity
import java.net.ConnectException
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Base of the Retrofit repositories: runs a call and turns its outcome into a ResponseState.
 */
abstract class BaseRepository {

    /**
     * Field-injected, so a subclass must be injected before it makes a call, or reading it throws.
     */
    @Inject
    lateinit var connectivity: Connectivity

    @Inject
    lateinit var gson: Gson

    /**
     * Without a network the call is not made and an Error with a ConnectException is returned. A
     * non-2xx answer, or one without a body, becomes an Error carrying the server's message; any
     * other failure an Error with its exception.
     */
    protected suspend fun <T> getResponseWithEnvelope(
        call: suspend () -> Response<Envelope<T>>
    ): ResponseState.NetworkResponse<Envelope<T>> {
        // Checked before the call, so no request is made offline.
        if (!connectivity.isOnline) {
            return ResponseState.NetworkResponse.Error(ConnectException("No internet connection"))
        }
        return try {
            val response = call()
            val body = response.body()
            // A 2xx answer without a body, such as a 204, also becomes an Error.
            if (response.isSuccessful && body != null) {
                ResponseState.NetworkResponse.Success(body)
            } else {
                ResponseState.NetworkResponse.Error(HttpException(response), errorMessage(response))
            }
        } catch (e: CancellationException) {
            // Rethrown so a cancelled coroutine stops instead of turning into an Error state.
            throw e
        } catch (e: Exception) {
            // e.message may be null; the Error's message then stays null.
            ResponseState.NetworkResponse.Error(e, e.message)
        }
    }

    /**
     * The "message" of an error body in envelope form; null when the body is not one.
     */
    private fun errorMessage(response: Response<*>): String? {
        // string() consumes the error body, so it can be read only once.
        val errorBody = response.errorBody()?.string() ?: return null
        return try {
            // Parsed as a raw Envelope; only message is read and data is ignored.
            gson.fromJson(errorBody, Envelope::class.java)?.message
        } catch (e: Exception) {
            // Malformed JSON gives null, and the HTTP error is still reported.
            null
        }
    }
}

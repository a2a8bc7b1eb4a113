/*
 * Exposes the shared Retrofit instance for creating API proxies.
 */
package co.prisator.model.di

import retrofit2.Retrofit

interface CommonComponent {
    val retrofit: Retrofit
}

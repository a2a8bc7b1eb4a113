/*
 * Gives any Context a repository view, building a new ContextRepository on each access.
 */
@file:JvmName("ContextRepositoryKt")

package co.prisator.marcopolo.repository

import android.content.Context

val Context.asRepository : ContextRepositoryIntf get() = ContextRepository(this)

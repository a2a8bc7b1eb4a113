/*
 * Builds the transcript dependencies from a shared component, an experiment flag and a database
 * provider. The API proxy comes from the shared Retrofit instance and feeds the web service.
 * Together with the DAO, app scope and Moshi, that service builds the repository. The repository
 * and service are lazy, so nothing is created until transcriptRepository is first read.
 */
package co.prisator.model.di

import co.prisator.common.di.CommonComponent
import co.prisator.model.experiments.ModelExperiments
import co.prisator.model.transcript.data.TranscriptApi
import co.prisator.model.transcript.data.TranscriptDao
import co.prisator.model.transcript.data.TranscriptWebService
import co.prisator.model.transcript.domain.AppTranscriptRepository
import co.prisator.model.transcript.domain.NoOpTranscriptRepository
import co.prisator.model.transcript.domain.TranscriptRepository

class AppModelComponent(
    private val common: CommonComponent,
    private val experiments: ModelExperiments,
    private val database: () -> ModelDatabase,
) : ModelComponent {
    /**
     * A getter, so each read makes a new Retrofit proxy. It is read only once, inside the lazy
     * service below.
     */
    private val transcriptApi: TranscriptApi
        get() = common.retrofit.create(TranscriptApi::class.java)
    private val transcriptWebService: TranscriptWebService by lazy { TranscriptWebService(transcriptApi) }
    /**
     * The experiment flag is read only on first access. A later change to it does not swap the
     * chosen repository.
     */
    override val transcriptRepository: TranscriptRepository by lazy {
        if (experiments.isTranscriptEnabled()) {
            AppTranscriptRepository(transcriptWebService, transcriptDao, common.appScope, common.moshi)
        } else {
            NoOpTranscriptRepository()
        }
    }

    /**
     * Calls the database provider on every read instead of caching its result.
     */
    override val transcriptDao: TranscriptDao
        get() = database().transcriptDao
}

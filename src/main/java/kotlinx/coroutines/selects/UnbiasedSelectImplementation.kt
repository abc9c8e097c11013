/*
 * Select implementation that defers clause registration. Each invoke overload stores a ClauseData:
 * PARAM_CLAUSE_0 as the parameter for zero-argument clauses, null for one-argument clauses, and
 * the caller's param for two-argument clauses. doSelect shuffles the stored clauses and registers
 * them before the base selection runs, so registration order is random rather than the order the
 * clauses were written in.
 */
package kotlinx.coroutines.selects

import kotlin.coroutines.CoroutineContext

@PublishedApi
internal open class UnbiasedSelectImplementation<R>(context: CoroutineContext) : SelectImplementation<R>(context) {
    /**
     * The clauses are stored into this list and
     * then shuffled in [shuffleAndRegisterClauses] in order to achieve
     * an unbiased selection.
     */
    @JvmField
    val clauses: MutableList<ClauseData> = ArrayList()

    /**
     * The finally block empties the list even when a register call throws, so stored clauses are
     * never registered twice.
     */
    fun shuffleAndRegisterClauses() {
        try {
            clauses.shuffle()
            for (clause in clauses)
                clause.register()
        } finally {
            clauses.clear()
        }
    }

    override fun SelectClause0.invoke(block: suspend () -> R) {
        clauses += ClauseData(clauseObject, regFunc, processResFunc, PARAM_CLAUSE_0, block, onCancellationConstructor)
    }

    override fun <Q> SelectClause1<Q>.invoke(block: suspend (Q) -> R) {
        clauses += ClauseData(clauseObject, regFunc, processResFunc, null, block, onCancellationConstructor)
    }

    override fun <P, Q> SelectClause2<P, Q>.invoke(param: P, block: suspend (Q) -> R) {
        clauses += ClauseData(clauseObject, regFunc, processResFunc, param, block, onCancellationConstructor)
    }

    @PublishedApi
    override suspend fun doSelect(): R {
        shuffleAndRegisterClauses()
        // Registration has to finish before the base doSelect runs, because that call uses the
        // registered clauses to choose a result.
        return super.doSelect()
    }
}

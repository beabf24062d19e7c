package com.example

/**
 * Default content-type function that puts every item in the same null type.
 */
object MainActivityChecklistAndChelehOverlayLambdaLambdaLambdaLambdaLambdaLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure1341x1340x1339x1064x1063x1062x1010x1009x1008x1 : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return null
    }
}

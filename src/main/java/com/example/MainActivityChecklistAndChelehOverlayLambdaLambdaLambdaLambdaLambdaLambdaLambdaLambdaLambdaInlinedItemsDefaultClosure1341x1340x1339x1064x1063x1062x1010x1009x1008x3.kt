package com.example

class MainActivityChecklistAndChelehOverlayLambdaLambdaLambdaLambdaLambdaLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure1341x1340x1339x1064x1063x1062x1010x1009x1008x3(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Turns a list position into a content type by applying the content-type function to the item
     * at that index.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

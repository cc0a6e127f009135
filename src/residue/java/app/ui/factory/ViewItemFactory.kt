package app.ui.factory

import android.view.View

/**
 * Creates ViewItem instances from (View, Int, Int) triples.
 */
object ViewItemFactory: (@ParameterName(name = "v") View
, @ParameterName(name = "hex") Int, @ParameterName(name = "num") Int) -> ViewItem {
    /**
     * Creates a new ViewItem from the given view and two integer values.
     * @param v The view the item is built for.
     * @param hex The first integer value.
     * @param num The second integer value.
     * @return A new ViewItem with its last flag set to false.
     */
    override operator fun invoke(v: View, hex: Int, num: Int): ViewItem {
        // The last flag always starts false, and each call returns a new ViewItem.
        return ViewItem(v, hex, num, false)
    }
}

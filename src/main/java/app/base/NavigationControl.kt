/*
 * Contract for moving up one step, or back to the start destination, of a navigation stack.
 */
package app.base

interface NavigationControl {
    fun navigateUp(): Boolean
    fun navigateToStart()
}

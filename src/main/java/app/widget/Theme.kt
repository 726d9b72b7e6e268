/*
 * Colour themes a widget can use. AUTO follows the app's theme mode and then the system's night mode.
 */
package app.widget

enum class Theme { AUTO, LIGHT, DARK, BURGUNDY }

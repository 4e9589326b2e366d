/*
 * Status of a load request; DEFAULT, its only value, is the default.
 */
package app.ads2

enum class AdRequest2Status {
    DEFAULT,
}

/*
 * Suspends until the helper's receive channel delivers a value, then returns it.
 */
package app.clean.check

@Suppress("ktlint:standard:function-naming")
internal suspend fun ProcessJob(channelHelper: LauncherChannelHelper): Any? =
    channelHelper.receiveChannel.receive()

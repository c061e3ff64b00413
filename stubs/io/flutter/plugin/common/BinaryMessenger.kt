// Stand-in for Flutter's link to the Dart side, which does not run here.
package io.flutter.plugin.common

/**
 * Empty, while Flutter's declares send and setMessageHandler.
 */
interface BinaryMessenger

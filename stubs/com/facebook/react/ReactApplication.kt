// Stand-in for React Native's com.facebook.react.ReactApplication.
package com.facebook.react

/** An application that hosts React Native: it hands out its hosts. */
interface ReactApplication {
    val reactNativeHost: ReactNativeHost

    val reactHost: ReactHost?
}

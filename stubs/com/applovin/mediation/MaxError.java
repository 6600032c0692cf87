// Stand-in for the AppLovin MAX SDK (not served here): the type that listeners get.
package com.applovin.mediation;

public interface MaxError {
}

// Stand-in for the AppLovin MAX SDK, which no registry serves here: called members only; the type that listeners get.
package com.applovin.mediation;

public interface MaxError {
}

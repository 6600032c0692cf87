// Stand-in for the auto image slider library (not served here): the one animation the app names.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}

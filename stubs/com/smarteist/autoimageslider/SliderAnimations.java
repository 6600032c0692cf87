// Stand-in for the auto image slider library, which no registry serves here: the one animation the app names.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}

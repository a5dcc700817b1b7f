// Stands in for ImageSelector (com.yancy.imageselector), not served: the app only declares a field of this type.
package com.yancy.imageselector;

public class ImageConfig {
}

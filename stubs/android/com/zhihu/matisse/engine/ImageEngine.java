/*
 * Stand-in for com.zhihu.matisse.engine.ImageEngine: how the picker would load its thumbnails.
 * The system picker used here draws its own, so nothing is asked of it.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}

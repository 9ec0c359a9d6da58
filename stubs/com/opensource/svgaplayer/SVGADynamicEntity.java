// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): SVGADynamicEntity.
package com.opensource.svgaplayer;

public class SVGADynamicEntity extends f {
}

// Stand-in for the animation player, which renders video (a host): nothing more than MaskAnimPlugin needs.
package app.animation.player

class AnimPlayer

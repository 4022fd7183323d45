// Stand-in for the animation player's config (a host type): nothing more than MaskAnimPlugin needs.
package app.animation.player

class AnimConfig

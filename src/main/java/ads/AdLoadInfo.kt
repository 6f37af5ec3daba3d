package ads

/**
 * What a native loader requests: the unit, and the style its ad item is shown in.
 */
class AdLoadInfo(var adUnit: AdUnit, var style: BinderProvider)

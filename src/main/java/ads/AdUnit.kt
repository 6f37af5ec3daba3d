package ads

/**
 * An ad unit of a network, named by its unit id.
 */
class AdUnit(var unitId: String)

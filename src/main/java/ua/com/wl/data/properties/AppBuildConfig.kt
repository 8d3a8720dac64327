/*
 * Holds one build configuration name, fixed at construction and read-only.
 */
package ua.com.wl.data.properties

class AppBuildConfig(val buildConfigName: String)

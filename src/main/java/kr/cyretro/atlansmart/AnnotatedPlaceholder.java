package kr.cyretro.atlansmart;

import androidx.databinding.BindingBuildInfo;

/**
 * Empty class whose only content is the BindingBuildInfo annotation.
 */
@BindingBuildInfo
public class AnnotatedPlaceholder {}

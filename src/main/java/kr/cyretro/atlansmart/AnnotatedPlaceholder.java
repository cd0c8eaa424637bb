package kr.cyretro.atlansmart;

import androidx.databinding.e_2;

/**
 * Empty class whose only content is the e_2 annotation.
 */
@e_2
public class AnnotatedPlaceholder {}

package kr.cyretro.atlansmart.STRUCT;

/**
 * Index part of MapIndexBlock; no caller reads a field of it.
 */
public class IndexInfo {
}

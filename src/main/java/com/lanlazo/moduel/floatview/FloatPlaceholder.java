package com.lanlazo.moduel.floatview;

class FloatPlaceholder {
}

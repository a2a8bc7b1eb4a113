package co.prisator.marcopolo.utils.imageEditor

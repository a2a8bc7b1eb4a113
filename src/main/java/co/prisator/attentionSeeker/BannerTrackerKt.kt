package co.prisator.attentionSeeker

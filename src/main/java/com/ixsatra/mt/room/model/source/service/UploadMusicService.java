package com.ixsatra.mt.room.model.source.service;

public class UploadMusicService {
}

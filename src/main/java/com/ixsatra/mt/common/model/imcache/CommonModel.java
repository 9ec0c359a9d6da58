package com.ixsatra.mt.common.model.imcache;

import com.ixsatra.mt.arch.mvvm.base.BaseRepository;

/**
 * The repository of pages that load nothing of their own.
 */
public class CommonModel extends BaseRepository {
}

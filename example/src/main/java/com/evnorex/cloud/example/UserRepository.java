package com.evnorex.cloud.example;

import com.evnorex.cloud.core.dal.common.jpa.BaseRepository;

public interface UserRepository extends BaseRepository<User, Long> {
}

package com.dranovia.service;

import com.dranovia.bean.dto.MilldamDto;

public interface MilldamService {

   /**
    * Looked up by a String id and returned as a DTO, not an entity.
    */
   MilldamDto selectById(String id);
}
